/*
 * Wraps a tag appender so entries can be added in one fluent chain; add, addTag and replace each
 * forward to the wrapped appender and return this wrapper.
 */
package garnevex.datagen.utils;

import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.tags.TagKey;

public class KeyedTagAppender<T>
{
    private final IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> appender;

    public KeyedTagAppender(IntrinsicHolderTagsProvider.IntrinsicTagAppender<T> appender)
    {
        this.appender = appender;
    }

    @SafeVarargs
    public final KeyedTagAppender<T> add(T... objects)
    {
        appender.m_255179_(objects);
        return this;
    }

    public KeyedTagAppender<T> addTag(TagKey<T> tag){
        appender.m_206428_(tag);
        return this;
    }

    public KeyedTagAppender<T> replace(boolean replace){
        appender.replace(replace);
        return this;
    }
}
