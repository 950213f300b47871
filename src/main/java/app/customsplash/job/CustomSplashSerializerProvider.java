/*
 * Each invocation returns CustomSplashConfig's serializer from its companion object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfig;

import kotlin.jvm.functions.Function0;

public final class CustomSplashSerializerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return CustomSplashConfig.Companion.serializer();
    }
}
