package widget;

import ai.cyvato.dub.ui.view.GeneralLoadingView;

/**
 * One animation step of GeneralLoadingView: turns the bars by one bar (30 degrees) and redraws.
 * onDraw posts the next step while the view is visible.
 */
public final class LoadingRefreshTask implements Runnable {
    public final GeneralLoadingView view;

    public LoadingRefreshTask(GeneralLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.angleOffset = (view.angleOffset + 30) % 360;
        view.invalidate();
    }
}
