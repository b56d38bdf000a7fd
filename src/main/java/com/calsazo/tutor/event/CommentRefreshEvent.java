package com.calsazo.tutor.event;

/**
 * Posted after a comment was sent, so the comment list reloads.
 */
public class CommentRefreshEvent {
}
