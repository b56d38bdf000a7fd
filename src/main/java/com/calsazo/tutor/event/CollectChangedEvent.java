package com.calsazo.tutor.event;

/**
 * Posted after a special was collected or uncollected, so collection lists reload.
 */
public class CollectChangedEvent {
}
