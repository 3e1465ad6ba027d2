package com.veltavel.chinlab.listener;

public interface MaterialListener {
     /**
      * Takes no arguments, so the receiver must look up the selection itself.
      */
     void onMaterialSelected();
}
