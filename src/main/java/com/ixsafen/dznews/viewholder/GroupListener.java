/*
 * A single callback that maps an int position to a group name.
 */
package com.ixsafen.dznews.viewholder;

public interface GroupListener {
    String getGroupName(int position);
}
