/*
 * Small stand-in for MPAndroidChart's BarData (not served): bar data sets, their bar width and,
 * once grouped, the bars of each x side by side.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Places the i-th entry of every set in group i: the groups start at fromX, each holds one bar
     * per set, barSpace after each bar and groupSpace after each group.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = getDataSets().size();
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        for (int g = 0; g < groups; g++) {
            float x = fromX + g * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f;
                if (g < set.getEntryCount()) {
                    set.getValues().get(g).setX(x + barWidth / 2f);
                }
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
