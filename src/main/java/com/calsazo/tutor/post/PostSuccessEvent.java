package com.calsazo.tutor.post;

/**
 * Posted after a new circle post was created.
 */
public class PostSuccessEvent {
}
