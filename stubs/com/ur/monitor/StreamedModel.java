package com.ur.monitor;

/**
 * Stands in for the host program's marker of a streamed model.
 */
public interface StreamedModel {
}
