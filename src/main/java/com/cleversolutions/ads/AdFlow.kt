package com.cleversolutions.ads

/**
 * The app's own ad flow, handed to the manager's builder and kept there.
 */
interface AdFlow
