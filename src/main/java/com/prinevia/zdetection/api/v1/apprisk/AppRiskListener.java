package com.prinevia.zdetection.api.v1.apprisk;

/**
 * Told of each app risk a lookup brings for an installed app.
 */
public interface AppRiskListener {

    void onAppRisk(AppRisk appRisk);
}
