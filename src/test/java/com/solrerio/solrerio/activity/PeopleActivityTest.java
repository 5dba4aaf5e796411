/*
 * Tests the profile screen PeopleActivity, opened from TeacherActivity for the teacher and for a
 * student. openTeacherScreen logs in user 1 and waits for the server data. Each test then taps a
 * view and passes the started intent to open, which builds PeopleActivity from it and waits for
 * the profile to load. The teacher's profile shows group figures and leads on to
 * ContactWayActivity. A student's profile hides those figures.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PeopleActivityTest extends ServerTestBase {
    /** User 1's teacher screen, once the server's teacher (3) and students have arrived. */
    private TeacherActivity openTeacherScreen() {
        logIn("1");
        TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        RecyclerView students = teacher.findViewById(R.id.rc_list);
        // Both the teacher's name and exactly one student row must be present, because the tests
        // click one or the other.
        waitFor("teacher and students", () -> "王师傅".equals(text(teacher, R.id.tv_name))
                && students.getAdapter().getItemCount() == 1);
        return teacher;
    }

    private static PeopleActivity open(Intent intent) {
        // Confirms that the tap aimed at PeopleActivity before the intent is replayed into a new
        // one. Robolectric records started intents rather than launching them.
        assertEquals(PeopleActivity.class.getName(), intent.getComponent().getClassName());
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class, intent).setup().get();
        // A non-empty nickname shows that the profile request has returned and been bound.
        waitFor("profile", () -> !text(people, R.id.tv_nick).isEmpty());
        return people;
    }

    @Test
    public void teachersProfileAndContactWaysShow() {
        TeacherActivity teacher = openTeacherScreen();
        click(teacher, R.id.ln_teacher);
        PeopleActivity people = open(nextStarted(teacher));
        assertEquals("王师傅", text(people, R.id.tv_name));
        assertEquals("男", text(people, R.id.tv_sex));
        assertEquals("1988-01-01", text(people, R.id.tv_birthday));
        // The city line joins province, city and district with two spaces between each.
        assertEquals("广东省  广州市  天河区", text(people, R.id.tv_city));
        assertEquals("自由职业", text(people, R.id.tv_job_name));
        assertEquals(View.VISIBLE, people.findViewById(R.id.ln_people).getVisibility());
        assertEquals("4", text(people, R.id.tv_group_num));
        assertEquals("20", text(people, R.id.tv_stu_num));

        click(people, R.id.rl_qq_wx);
        Intent next = nextStarted(people);
        assertEquals(ContactWayActivity.class.getName(), next.getComponent().getClassName());
        // The contact values are checked right after setup, with no wait on the server.
        ContactWayActivity ways = Robolectric.buildActivity(ContactWayActivity.class, next).setup().get();
        assertEquals("10003", text(ways, R.id.tv_qq));
        assertEquals("wang_wx", text(ways, R.id.tv_wx));
        assertEquals("20003", text(ways, R.id.tv_qq_group));
    }

    @Test
    public void studentsProfileHidesTheGroupFigures() {
        TeacherActivity teacher = openTeacherScreen();
        RecyclerView students = teacher.findViewById(R.id.rc_list);
        // A RecyclerView has no child views until it is laid out, so this must come before
        // getChildAt(0).
        layOut(students);
        students.getChildAt(0).performClick();
        PeopleActivity people = open(nextStarted(teacher));
        assertEquals("小红", text(people, R.id.tv_nick));
        assertEquals("女", text(people, R.id.tv_sex));
        // ln_people holds the group and student figures, and it is gone for a student.
        assertEquals(View.GONE, people.findViewById(R.id.ln_people).getVisibility());
    }
}
