/* Stand-in for the chart library's Highlight: a selected value; these charts select none. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
