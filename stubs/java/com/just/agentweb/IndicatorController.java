// Stand-in for AgentWeb (com.just.agentweb, not served): only what app.mine.WebFragment uses.
package com.just.agentweb;

/** Drives the loading bar from the page's progress: shown while loading, hidden at 100. */
public final class IndicatorController {
    public final BaseIndicatorSpec indicator;

    public IndicatorController(BaseIndicatorSpec indicator) {
        this.indicator = indicator;
    }

    public void progress(int newProgress) {
        if (newProgress >= 100) {
            indicator.setProgress(100);
            indicator.hide();
        } else {
            indicator.show();
            indicator.setProgress(newProgress);
        }
    }
}
