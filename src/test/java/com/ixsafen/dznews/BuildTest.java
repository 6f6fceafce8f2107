package com.ixsafen.dznews;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixsafen.dznews.databinding.ListItemQuizBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void bindingInflatesItsLayout() {
        ListItemQuizBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.list_item_quiz, null, false);
        assertTrue(binding.quizListItemTxt instanceof TextView);
        assertTrue(binding.quizListItemTxt.getParent() == binding.getRoot());
    }
}
