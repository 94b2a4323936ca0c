// Stand-in for the BOS platform class kd.bos.dataentity.RefObject: a value that a callee can replace.
package kd.bos.dataentity;

public class RefObject<T> {
    public T argvalue;

    public RefObject(T refarg) {
        argvalue = refarg;
    }
}
