package com.bumptech.glide;

import java.io.File;
import java.util.concurrent.FutureTask;

/** Stand-in for Glide's RequestBuilder under its obfuscated name: a request for a model's file. */
public final class n_2 {
    private final c_2 glide;
    private final Object model;

    n_2(c_2 glide, Object model) {
        this.glide = glide;
        this.model = model;
    }

    /** diskCacheStrategy: the stand-in keeps no results to reuse, so each strategy loads afresh. */
    public n_2 h(ln.l_2 strategy) {
        return this;
    }

    /** skipMemoryCache: the stand-in keeps no memory cache. */
    public n_2 E(boolean skip) {
        return this;
    }

    /** submit: starts the load; the target's get() gives the written file. */
    public bo.f_2<File> h0(int width, int height) {
        Target target = new Target(this);
        glide.loads.execute(target);
        return target;
    }

    private static final class Target extends FutureTask<File> implements bo.f_2<File> {
        Target(n_2 request) {
            super(() -> request.glide.load(request.model));
        }
    }
}
