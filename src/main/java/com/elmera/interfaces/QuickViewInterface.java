/*
 * Callback that receives the integer position of a clicked group.
 */
package com.elmera.interfaces;

public interface QuickViewInterface {

    public void onGroupClicked(int groupPosition);

}
