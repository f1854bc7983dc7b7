/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the chart description (the stand-in draws no description text). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
