/*
 * Groups a work id, its WorkSpec and its tags. The LinkedHashSet keeps the tags in insertion order
 * and is stored as passed, not copied.
 */
package work;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class TaggedWorkSpec {
    public final UUID workId;
    public final WorkSpec workSpec;
    public final LinkedHashSet tags;

    public TaggedWorkSpec(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        this.workId = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
