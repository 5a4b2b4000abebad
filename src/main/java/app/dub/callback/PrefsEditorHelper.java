package app.dub.callback;

public final class PrefsEditorHelper {
    // Applies the string to the given editor and hands back a fresh editor of the same preferences.
    public static android.content.SharedPreferences.Editor putStringAndReopen(android.content.SharedPreferences.Editor editor, String str, String str2, android.content.SharedPreferences sharedPreferences) {
        // apply() writes in the background. The returned editor starts with no pending changes.
        editor.putString(str, str2).apply();
        return sharedPreferences.edit();
    }
}
