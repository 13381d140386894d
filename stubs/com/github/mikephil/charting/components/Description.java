// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not available here): the
// chart's description text. This stand-in's charts do not draw it; the app switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
