package com.quarevel.bxt.db;

import com.quarevel.bxt.db.collect.Collect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The statistics views saved on the phone: stored in COLLECT with every field, listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class EnergySavedViewsTest {

    @Test
    public void aSavedViewKeepsItsFieldsUntilItIsRemoved() {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        Collect view = new Collect(null, 2, "Trend", "Floor one", 1, 2, 3, 4, "5301/5302", "Main/Floor 1", "{\"0\":1}");
        assertTrue(repository.insert(view));
        assertNotNull(view.getId());
        Collect stored = null;
        for (Collect collect : new NoteRepository(RuntimeEnvironment.getApplication()).listAll()) {
            if (view.getId().equals(collect.getId())) {
                stored = collect;
            }
        }
        assertEquals(2, stored.getTo());
        assertEquals("Floor one", stored.getDes());
        assertEquals(1, stored.getType());
        assertEquals(2, stored.getEnergyOrCost());
        assertEquals(3, stored.getLastPosition());
        assertEquals(4, stored.getAllDataPosition());
        assertEquals("5301/5302", stored.getPPath());
        assertEquals("Main/Floor 1", stored.getHierarchy());
        assertEquals("{\"0\":1}", stored.getPositions());
        assertTrue(repository.deleteNote(stored));
        List<Collect> left = repository.listAll();
        for (Collect collect : left) {
            assertTrue(!view.getId().equals(collect.getId()));
        }
    }
}
