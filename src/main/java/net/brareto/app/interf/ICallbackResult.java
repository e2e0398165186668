/*
 * Callback that passes data between pages as an untyped object.
 */
package net.brareto.app.interf;

/**
 * 回调接口，用于页面间传递数据
 */

public interface ICallbackResult {
    public void OnBackResult(Object bundle);
}
