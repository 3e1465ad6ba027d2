package com.veltavel.chinlab.listener;

public interface MaterialListener {
     /**
      * Told when the write button of the material view (ModelView34_1) is tapped.
      */
     void onWriteClick();
}
