/*
 * Models one stack frame that links to its caller's frame, so frames form a chain that can be
 * walked.
 */
package app.trace;

public interface CallerFrameInfo {
  StackTraceElement getStackTraceElement();
  CallerFrameInfo getCallerFrame();
}
