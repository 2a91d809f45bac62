/* Stand-in for the JPush client (a push service, not rebuilt): keeps the alias and tags it is given (null: unchanged) on the device and reports success. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", tags);
        }
        editor.apply();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
