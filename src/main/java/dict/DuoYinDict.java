package dict;

/**
 * The polyphonic-character dictionary of the duoYin.json asset. DuoYinCharActivity declares a field
 * of this type but reads the asset into its own JSONObject, so the class has no members.
 */
public class DuoYinDict {
}
