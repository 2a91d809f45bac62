/* Stand-in for the JPush client's TagAliasCallback (a push service, not rebuilt). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
