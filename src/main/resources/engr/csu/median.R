# Run by engr.csu.median: exec() writes the median of each numeric column of the CSV table
# `path` to paste0(prefix, "median.csv").
exec <- function() {
  table <- read.csv(path)
  numbers <- table[sapply(table, is.numeric)]
  write.csv(data.frame(column = names(numbers), median = sapply(numbers, median)),
            paste0(prefix, "median.csv"), row.names = FALSE)
}
