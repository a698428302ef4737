package com.miteza.kanonrelief.cityservices2;

import static org.junit.Assert.assertEquals;

import android.widget.VideoView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityCourse;
import com.miteza.kanonrelief.model.EducationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {

    @Test
    public void turningTheVideoKeepsItsPlace() {
        ActivityCourse.data = new EducationModel(2, "ایمنی در معابر", "http://127.0.0.1:9/Content/2.mp4", 1);
        ActivityCourse course = Robolectric.buildActivity(ActivityCourse.class).setup().get();
        VideoView video = course.findViewById(R.id.videoView);
        video.seekTo(5000);
        course.findViewById(R.id.ivOrientation).performClick();
        assertEquals(5000, video.getCurrentPosition());
    }
}
