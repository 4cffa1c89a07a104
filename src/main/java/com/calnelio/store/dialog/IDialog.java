/*
 * A minimal dialog contract: query whether it is showing, and dismiss it.
 */
package com.calnelio.store.dialog;

public interface IDialog {
    /**
     * 判断当前是否显示
     * 
     * @return
     */
    public boolean isShowing();

    /**
     * 使Dialog消失
     */
    public void dismiss();
}
