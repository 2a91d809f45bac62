/* Stand-in for AlertView's OnItemClickListener (not served here). */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
