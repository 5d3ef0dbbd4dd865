// Stands in for the registry (unidentified library) that operators are bound to.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

public class ConverterRegistry {
    public final List<Operator> operators = new ArrayList<>();
}
