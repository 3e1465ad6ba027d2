package com.veltavel.chinlab.listener;

public interface NextLessonListener {
     /**
      * Receives the next lesson as an integer index.
      */
     void onNextLesson(int index);
}
