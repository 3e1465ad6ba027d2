/*
 * Pairs a DiamondDetailBean with a DiamondVideoBean so both travel as one Serializable object.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class DiamondBean implements Serializable {
    private static final long serialVersionUID = -617118554802041860L;

    private DiamondDetailBean diamondDetailBean;
    private DiamondVideoBean diamondVideoBean;

    /**
     * Stores both references exactly as given, with no null check. Serializing the pair also
     * writes both beans, which are themselves Serializable.
     */
    public DiamondBean(DiamondDetailBean diamondDetailBean, DiamondVideoBean diamondVideoBean) {
        this.diamondDetailBean = diamondDetailBean;
        this.diamondVideoBean = diamondVideoBean;
    }

    public DiamondDetailBean getDiamondDetailBean() {
        return diamondDetailBean;
    }

    public DiamondVideoBean getDiamondVideoBean() {
        return diamondVideoBean;
    }

    public void setDiamondDetailBean(DiamondDetailBean diamondDetailBean) {
        this.diamondDetailBean = diamondDetailBean;
    }

    public void setDiamondVideoBean(DiamondVideoBean diamondVideoBean) {
        this.diamondVideoBean = diamondVideoBean;
    }
}
