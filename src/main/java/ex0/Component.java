/*
 * Prints the string given through its input field once each time the component executes.
 */
package ex0;

import oms3.annotations.Execute;
import oms3.annotations.In;

public class Component {

    @In
    public String message;

    @Execute
    public void run() {
        // A message never set prints as the word null.
        System.out.println(message);
    }
}
