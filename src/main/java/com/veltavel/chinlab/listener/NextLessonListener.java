package com.veltavel.chinlab.listener;

public interface NextLessonListener {
     /**
      * Receives the lesson to move to; the word and stroke views pass the index now shown.
      */
     void onNextLesson(int index);
}
