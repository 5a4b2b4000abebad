package app.dub.callback;

public final class PrefsEditorHelper {
    // Applies the string to the given editor and hands back a fresh editor of the same preferences.
    public static android.content.SharedPreferences.Editor putStringAndReopen(android.content.SharedPreferences.Editor editor, String key, String value, android.content.SharedPreferences sharedPreferences) {
        // apply() writes in the background. The returned editor starts with no pending changes.
        editor.putString(key, value).apply();
        return sharedPreferences.edit();
    }
}
