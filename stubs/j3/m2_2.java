package j3;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Stand-in for an obfuscated library state holder (a mutable observable value); hands on to
 * kotlinx-coroutines' MutableStateFlow.
 */
public final class m2_2 {
    private final MutableStateFlow<Object> state;

    public m2_2(Object initial) {
        state = StateFlowKt.MutableStateFlow(initial);
    }

    public Object getValue() {
        return state.getValue();
    }

    public void setValue(Object value) {
        state.setValue(value);
    }
}
