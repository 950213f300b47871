/*
 * Holds the suspended state of the view model's isCustomSplashConfigAvailable call. label and
 * result keep where it stopped and what it resumed with, and invokeSuspend re-enters the method
 * with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashViewModel.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashViewModel", f = "CustomSplashViewModel.kt", l = 144, m = "isCustomSplashConfigAvailable", v = 2)
public final class ViewModelIsConfigAvailableContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashViewModel viewModel;

    public ViewModelIsConfigAvailableContinuation(CustomSplashViewModel customSplashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = customSplashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption, so the call reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.isCustomSplashConfigAvailable(this);
    }
}
