// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    /** A value held without a registry key. */
    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public boolean is(TagKey<T> tag) { return false; }
    }

    record Reference<T>(ResourceKey<T> key, T value, Set<TagKey<T>> tags) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
