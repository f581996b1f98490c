package com.zennenor.sampark.view;

import static org.robolectric.Shadows.shadowOf;

import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePageActivityTest extends AppTest {
    @Test
    public void processEvaluationEntryOpensTheEvaluation() throws Exception {
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuProcessEvaluation);
        assertStarts(ActivityProcessEval.class, shadowOf(home).getNextStartedActivity());
    }
}
