/*
 * Shows a text toast when run. TtsComposeCallback posts it to the manager's view with type 0, to
 * show a server-supplied detail reason on the UI thread.
 */
package app.dub.callback;

import app.util.ToastUtils;

public final class ToastRunnable implements Runnable {

    public final String text;

    /**
     * Every value, including those outside 0 to 11, leads to the same toast, so type does not
     * change what run does.
     */
    public final int type;

    /**
     * Each branch and the default assign the same string, so text always equals str. Because text
     * is final, the switch must assign it exactly once on every path, which every branch does.
     */
    public ToastRunnable(String str, int type) {
        this.type = type;
        switch (type){
            case 1:
                this.text = str;
                break;
            case 2:
                this.text = str;
                break;
            case 3:
                this.text = str;
                break;
            case 4:
                this.text = str;
                break;
            case 5:
                this.text = str;
                break;
            case 6:
                this.text = str;
                break;
            case 7:
                this.text = str;
                break;
            case 8:
                this.text = str;
                break;
            case 9:
                this.text = str;
                break;
            case 10:
                this.text = str;
                break;
            case 11:
                this.text = str;
                break;
            default:
                this.text = str;
                break;
        }

    }

    @Override
    public final void run() {
        switch (type){
            case 0:
                ToastUtils.showToastText(this.text);
                break;
            case 1:
                ToastUtils.showToastText(this.text);
                break;
            case 2:
                ToastUtils.showToastText(this.text);
                break;
            case 3:
                ToastUtils.showToastText(this.text);
                break;
            case 4:
                ToastUtils.showToastText(this.text);
                break;
            case 5:
                ToastUtils.showToastText(this.text);
                break;
            case 6:
                ToastUtils.showToastText(this.text);
                break;
            case 7:
                ToastUtils.showToastText(this.text);
                break;
            case 8:
                ToastUtils.showToastText(this.text);
                break;
            case 9:
                ToastUtils.showToastText(this.text);
                break;
            case 10:
                ToastUtils.showToastText(this.text);
                break;
            default:
                ToastUtils.showToastText(this.text);
                break;
        }
    }

}
