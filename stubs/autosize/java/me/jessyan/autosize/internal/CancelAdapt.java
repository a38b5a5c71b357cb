/*
 * Stand-in for AndroidAutoSize's CancelAdapt (me.jessyan:autosize), which no registry here serves.
 */
package me.jessyan.autosize.internal;

/** Marks an activity whose screen keeps the unscaled (not auto-sized) resources. */
public interface CancelAdapt {
}
