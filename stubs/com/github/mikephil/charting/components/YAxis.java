/* Stand-in for the chart library's YAxis: a vertical axis, here only its settings. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
