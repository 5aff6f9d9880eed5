/*
 * Builds MaterialDialog builders for progress, message and confirm dialogs without showing them,
 * so callers can chain more settings and call show() themselves. The overloads that take an Object
 * first turn an Activity or support Fragment into the Context. The message variants are built on
 * the three-argument getConfirmDialog, while the other confirm variants each create their own
 * builder with agree/disagree style buttons.
 */
package com.fenrazo.firedata.common.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrazo.firedata.R;

/**
 * 对话框管理帮助方法类
 */
public class DialogHelper {

    /**
     * 创建对话框（返回上下文中的对话框构造器）
     *
     * @param context
     * @param message
     * @param indeterminate
     * @return
     */
     public static MaterialDialog.Builder getProgressDialog(Context context, String message, boolean indeterminate){
         // progress(true, 0) already makes the bar indeterminate. The boolean goes to
         // progressIndeterminateStyle, which picks the look of that bar rather than switching
         // indeterminate mode.
         return new MaterialDialog.Builder(context)
                 .title("").content(message)
                 .progress(true, 0)  // must set indeterminate to true, or you can ignore it
                 .progressIndeterminateStyle(indeterminate);
     }

    public static MaterialDialog.Builder getProgressDialog(Object cxt, String message, boolean indeterminate) {
        Context context = null;
        // The Fragment check runs after the Activity check and uses getActivity(), which needs the
        // fragment to be attached. Any other object leaves context null.
        if (cxt instanceof Activity) context = (Activity)cxt;
        if (cxt instanceof Fragment) context = ((Fragment)cxt).getActivity();
        return new MaterialDialog.Builder(context)
                .title("").content(message)
                .progress(true, 0)  // must set indeterminate to true, or you can ignore it
                .progressIndeterminateStyle(indeterminate);
    }

    public static MaterialDialog.Builder getMessageDialog(Object cxt, String message){
        Context context = null;
        if (cxt instanceof Activity) context = (Activity)cxt;
        if (cxt instanceof Fragment) context = ((Fragment)cxt).getActivity();
        // The two-argument forms use an empty title and a dialog that cannot be cancelled.
        return getMessageDialog(context,"", message, false);
    }

    public static MaterialDialog.Builder getMessageDialog(Context context, String message){
       return getMessageDialog(context,"", message, false);
    }

    public static MaterialDialog.Builder getMessageDialog(Context context, String title, String message, boolean cancelable){
        // Adds only a positive button labelled "确定", with no callback, to the plain
        // title-and-content builder.
        return getConfirmDialog(context, title, message).cancelable(cancelable).positiveText("确定");
    }

    public static MaterialDialog.Builder getConfirmDialog(Context context, String title, String message){
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message);

    }

    public static MaterialDialog.Builder getConfirmDialog(Context context, String title, String message, MaterialDialog.SingleButtonCallback positiveCallback) {
        // The dialog is not cancellable, so it closes through its agree or disagree button. Only
        // the positive button has a callback.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(positiveCallback);
    }

    public static MaterialDialog.Builder getConfirmDialog(Context context, String title, String message, String positiveText, boolean cancelable, MaterialDialog.SingleButtonCallback positiveCallback){
        // Works like the previous overload but takes the positive text and cancelability from the
        // caller. The negative label stays the disagree resource.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .cancelable(cancelable)
                .positiveText(positiveText)
                .negativeText(R.string.disagree)
                .onPositive(positiveCallback);

    }

    public static MaterialDialog.Builder getConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, boolean cancelable, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback){
        // The agree/disagree resources set first are replaced by the later positiveText and
        // negativeText calls, so the passed strings are what appear.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .cancelable(cancelable)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(positiveCallback)
                .positiveText(positiveText)
                .onNegative(negativeCallback)
                .negativeText(negativeText);
    }
}
