/*
 * Plain holder for the layout response: a module list plus one module.
 */
package com.cylaro.ughealth.activities.tools.bean;

import com.cylaro.ughealth.layout.Moudle;

import java.util.List;

public class LayoutModuleBean {
    public List<Moudle> data;
    public Moudle modules;
}
