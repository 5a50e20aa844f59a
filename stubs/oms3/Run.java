// Stand-in for the OMS3 host: java oms3.Run CLASS [FIELD=VALUE ...] creates the component,
// sets each named field and calls its @Execute method.
package oms3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oms3.annotations.Execute;

public class Run {

    public static void main(String[] args) throws Throwable {
        Object component = Class.forName(args[0]).getConstructor().newInstance();
        for (int i = 1; i < args.length; i++) {
            String[] field = args[i].split("=", 2);
            component.getClass().getField(field[0]).set(component, field[1]);
        }
        for (Method method : component.getClass().getMethods()) {
            if (method.isAnnotationPresent(Execute.class)) {
                try {
                    method.invoke(component);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
    }
}
