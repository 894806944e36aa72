/*
 * Serializable request that pairs an ActionType with its arguments. execute hands the engine and
 * this command to the ActionType, which does the work and reads the arguments from here.
 */
package dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import spec.BHEngine;

import type.action.type.ActionType;

public class Command implements Serializable {
    private final ActionType actionType;
    private final List<Object> args;

    public Command(ActionType actionType, Object... args) {
        this.actionType = actionType;
        // The varargs are copied into a new ArrayList, so the list is mutable and not tied to the
        // caller's array. Passing no arguments gives an empty list.
        this.args = new ArrayList<>(Arrays.asList(args));
    }

    /**
     * This method delegates the command to its ActionType instance,
     * which executes it on the given BHEngine
     */
    public Object execute(BHEngine engine) throws Exception{
        return actionType.execute(engine, this);
    }

    public ActionType getActionType() {
        return actionType;
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("ActionType: " + actionType.toString());
        if(args != null){
            // With two args this appends "arg 0: ..." and "arg 1: ...". An empty list gives
            // rangeClosed(0, -1), which appends nothing.
            IntStream.rangeClosed(0, args.size() - 1).forEach(i -> result.append("\narg ").append(i).append(": ").append(args.get(i)));
        }
        result.append("\n------------------------------------------------------------------------------------");
        return result.toString();
    }
}
