/*
 * Only names the windows; no date bounds are computed here.
 */
package model

/**
 * The date window of a file list: every date, the last week, month or six months before now, or a
 * start and end date the user picks ([Customize]).
 */
enum class FilterType {
    All,
    Week,
    Month,
    SixMonths,
    Customize,
}
