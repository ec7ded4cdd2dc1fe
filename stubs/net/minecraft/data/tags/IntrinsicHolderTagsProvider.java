// Stand-in for Minecraft (net.minecraft): the data generator's tags of objects that know their own
// registry key. Only the appender of one tag is here.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> {
    /** Collects the "values" of one tag file: ids, and "#ns:tag" for a whole other tag. */
    public static class IntrinsicTagAppender<T> {
        private final Function<T, ResourceKey<T>> keyExtractor;
        private final List<String> values = new ArrayList<>();
        private boolean replace;

        public IntrinsicTagAppender(Function<T, ResourceKey<T>> keyExtractor) {
            this.keyExtractor = keyExtractor;
        }

        /** add: each object by its registry id */
        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... objects) {
            for (T object : objects) values.add(keyExtractor.apply(object).m_135782_().toString());
            return this;
        }

        /** addTag */
        public IntrinsicTagAppender<T> m_206428_(TagKey<T> tag) {
            values.add("#" + tag.location());
            return this;
        }

        /** Forge: whether the file replaces the tag's entries from packs loaded before it */
        public IntrinsicTagAppender<T> replace(boolean value) {
            replace = value;
            return this;
        }
    }
}
