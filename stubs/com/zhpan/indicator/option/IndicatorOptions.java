// Stand-in for com.zhpan.indicator.option.IndicatorOptions (zhpan IndicatorView library, not available here): how
// an IndicatorView draws its page marks. Style: 0 circle, 2 dash, 4 round rect; slide mode: 0 normal,
// 2 smooth, 3 worm, 4 scale, 5 colour (this stand-in moves the checked mark from page to page in every mode).
package com.zhpan.indicator.option;

public class IndicatorOptions {

    private int indicatorStyle;
    private int slideMode;
    private int pageSize;
    private int normalSliderColor;
    private int checkedSliderColor;
    private float sliderGap;
    private float normalSliderWidth;
    private float checkedSliderWidth;

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public void setNormalSliderColor(int normalSliderColor) {
        this.normalSliderColor = normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public void setCheckedSliderColor(int checkedSliderColor) {
        this.checkedSliderColor = checkedSliderColor;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public void setNormalSliderWidth(float normalSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    public void setCheckedSliderWidth(float checkedSliderWidth) {
        this.checkedSliderWidth = checkedSliderWidth;
    }
}
