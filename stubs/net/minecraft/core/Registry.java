// Stand-in (stubs/), not the real class: only what TellaRix calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

    public Holder.Reference<T> register(String path, T value) {
        Identifier id = Identifier.withDefaultNamespace(path);
        // Holders get no tags, so is(tag) is always false; Minecraft binds registry tags from
        // data.
        Holder.Reference<T> h = new Holder.Reference<>(new ResourceKey<>(id), value, Set.of());
        byId.put(id, h);
        return h;
    }

    public Identifier getKey(T value) {
        return byId.values().stream().filter(h -> h.value() == value).findFirst().map(h -> h.key().identifier()).orElse(null);
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }
}
